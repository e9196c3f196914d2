package com.seltafen.repository.platform.data.domain

/**
 * Fixed document ids: the aggregates of a plan or user (aggregate/{id}), the app config
 * (config/{id}), the trainer's reminder settings (companies/{cid}/misc/{id}) and dashboard extras
 * (companies/{cid}/extra/{id}).
 */
enum class ConstantDocIds(val id: String) {
    AGGREGATE_ACTIVITY("activity"),
    AGGREGATE_CHECKIN("checkins"),
    AGGREGATE_EXERCISE("exercise"),
    AGGREGATE_MEASUREMENT("measurements"),
    AGGREGATE_NUTRITION("nutrition"),
    AGGREGATE_OD_WORKOUT("od_workout"),
    AGGREGATE_WATER("water"),
    AGGREGATE_WORKOUT("workout"),
    APP_CONFIG("app_config"),
    C_REMINDERS("reminders"),
    DASH_STUFF("dash_stuff"),
    REMINDERS("reminders")
}
