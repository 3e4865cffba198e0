/*
 * Reply body for most POST and DELETE calls, holding one status string.
 */
package com.example.mitetia.data

data class StatusResponse(val status: String)
