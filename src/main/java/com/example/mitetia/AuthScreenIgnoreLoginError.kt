/*
 * A string callback whose body is empty, so every call does nothing.
 */
package com.example.mitetia

internal object AuthScreenIgnoreLoginError : (String) -> Unit {
    override fun invoke(it: String) {}
}
