package com.example.mitetia.data

/**
 * Request body of login and register; the field names are the server's JSON keys, as in UserItem.
 */
data class UserAuth(val username: String, val password: String)
