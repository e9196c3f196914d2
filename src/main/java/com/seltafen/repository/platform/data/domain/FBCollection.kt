/*
 * Builds slash-separated Firestore document and collection paths, where each object holds one
 * collection name. Top-level collections give name/id. Sub-collections such as aggregates,
 * check-ins, weeks and company misc or extra data first call their parent's getDocPath, so
 * renaming a parent's name changes every child path under it.
 */
package com.seltafen.repository.platform.data.domain

/**
 * Classification of collections and documents that exists in firestore
 * This also outlines the exact path for each of the collections.
 *
 * @param name of the collection
 */
sealed class FBCollection(val name: String) {

    /**
     * User is a user who owns profile in firestore/or tracking userId
     */
    object User : FBCollection(name = "user_profiles") {
        fun getDocPath(userId: String): String {
            return "${name}/${userId}"
        }
    }

    object Companies : FBCollection(name = "companies") {
        fun getDocPath(id: String): String {
            return "${name}/${id}"
        }
    }

    object Plans: FBCollection(name = "plans") {
        fun getDocPath(id: String): String {
            return "$name/${id}"
        }
    }

    object UserAggregate : FBCollection(name = "aggregate") {
        fun getDocPath(userId: String, aggregateId: String): String {
            // Example: userId u1 and aggregateId a1 give user_profiles/u1/aggregate/a1.
            return "${User.getDocPath(userId)}/$name/${aggregateId}"
        }
    }

    object PlanAggregate: FBCollection(name = "aggregate") {
        fun getDocPath(planId: String, aggregateId: String): String {
            // PlanAggregate shares the name aggregate with UserAggregate, and only the parent plan
            // path tells them apart, e.g. plans/p1/aggregate/a1.
            return "${Plans.getDocPath(planId)}/$name/${aggregateId}"
        }
    }

    object CheckIn : FBCollection(name = "checkins") {
        /**
         * Returns the collection path, e.g. user_profiles/u1/checkins, which getDocPath then
         * extends with the check-in id.
         */
        fun getCollectionPath(userId: String): String {
            return "${User.getDocPath(userId)}/$name"
        }

        fun getDocPath(userId: String, id: String): String {
            return "${getCollectionPath(userId)}/$id"
        }
    }

    object CompanyMisc : FBCollection(name = "misc") {
        fun getDocPath(cid: String, id: String): String {
            // Scoped to a company, e.g. companies/c1/misc/m1; Extra builds the same shape under
            // extra.
            return "${Companies.getDocPath(cid)}/$name/$id"
        }
    }

    object Extra : FBCollection(name = "extra") {
        fun getDocPath(cid: String, id: String): String {
            return "${Companies.getDocPath(cid)}/$name/$id"
        }
    }

    object Week : FBCollection(name = "weeks") {
        fun getDocPath(planId: String, weekId: String): String {
            return "${Plans.getDocPath(planId)}/$name/${weekId}"
        }
    }

    object Config : FBCollection(name = "config") {
        fun getDocPath(id: String): String {
            return "$name/${id}"
        }
    }
}
