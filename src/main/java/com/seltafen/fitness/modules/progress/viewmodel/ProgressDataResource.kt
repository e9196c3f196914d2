/*
 * Pairs a reference id type with a resource of any payload type; both can be reassigned.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.modules.home.model.ReferenceIdType
import com.seltafen.fitness.support.common.Resource

data class ProgressDataResource(var docReferenceType: ReferenceIdType, var resource: Resource<*>)
