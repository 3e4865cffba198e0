package com.example.mitetia.data

import android.content.Context
import android.content.pm.ApplicationInfo
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each container builds its own OkHttp client, so one shared instance keeps a single connection
 * pool.
 */
class AppContainer(private val context: Context) {
    
    // ВАЖНО: Укажите здесь адрес API вашего управляемого сервера.
    // Если используете локальный запуск через эмулятор Android, обычно это http://10.0.2.2/
    // ВАЖНО: URL должен строго заканчиваться символом '/'
    // Настройка mitetia.api_url (системное свойство) заменяет адрес, например для локального сервера.
    private val baseUrl = System.getProperty("mitetia.api_url") ?: "https://scrap-service.example/"

    // Настройка логирования для отладки сетевых запросов (OkHttp)
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // BODY level logs full request and response bodies, including passwords, so only a
        // debuggable build logs; a release build logs nothing.
        level = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    // Настройка клиента OkHttp
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    // Создание экземпляра Retrofit с использованием библиотеки Gson для конвертации JSON
    private val retrofit: Retrofit by lazy {
        // Retrofit requires baseUrl to end with '/', or builder throws; relative endpoint paths
        // resolve against it.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Ленивое создание реализации нашего API-интерфейса
    val api: ScrapApi by lazy {
        // Built lazily, so Retrofit and its Gson converter are created on first api access, once
        // per container.
        retrofit.create(ScrapApi::class.java)
    }
}

// Адрес, с которого загружаются фото ленты; настройка mitetia.photo_url заменяет его.
val photoHost: String get() = System.getProperty("mitetia.photo_url") ?: "https://app-backend.example"
