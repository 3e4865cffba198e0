package com.example.mitetia.data

// --- DATA CLASSES ---
data class UserItem(
    val id: Int,
    val username: String,
    val role: String,
    val is_active: Boolean = false
)
