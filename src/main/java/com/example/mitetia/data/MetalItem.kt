package com.example.mitetia.data

// ==========================================
// ВСПОМОГАТЕЛЬНЫЕ МОДЕЛИ
// ==========================================
data class MetalItem(val metal_type: String, val weight: Double, val price: Double, val sum: Double)
