package model

/**
 * JSON payload of a failed rewarded video show.
 */
data class ShowFailedInfo(val error: String?, val errorCode: Int?)
