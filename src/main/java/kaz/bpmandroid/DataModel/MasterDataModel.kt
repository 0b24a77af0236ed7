/*
 * Pairs a type string and a nullable user id with three Long timestamps that can never be null.
 */
package kaz.bpmandroid.DataModel

data class MasterDataModel(
        var type: String
        , var userId: Long?
        , var userCreatedTimestamp: Long
        , var creationTimestamp: Long
        , var lastUpdateTimestamp: Long
)
