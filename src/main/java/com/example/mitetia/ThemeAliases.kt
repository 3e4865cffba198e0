package com.example.mitetia

// Та же палитра и шрифт под именами с заглавной буквы (отдельный файл: на JVM их геттеры
// совпали бы с геттерами строчных имён).
val TextWhite = textWhite
val TextGray = textGray
val TelegramBlue = telegramBlue
val White = textWhite
val AppFont = appFont
