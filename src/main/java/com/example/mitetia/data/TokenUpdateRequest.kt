/*
 * Body for updateToken, linking a token string to a numeric user id.
 */
package com.example.mitetia.data

data class TokenUpdateRequest(val user_id: Int, val token: String)
