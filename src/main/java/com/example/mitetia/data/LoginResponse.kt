package com.example.mitetia.data

// ==========================================
// СПРАВОЧНЫЕ МОДЕЛИ API
// ==========================================
data class LoginResponse(val user_id: Int, val role: String, val name: String)
