/*
 * Builds the AppContainer in onCreate, which runs before any activity starts, so container is set
 * when read.
 */
package com.example.mitetia

import android.app.Application
import com.example.mitetia.data.AppContainer

class ScrapApp : Application() {
    lateinit var container: AppContainer

    override fun onCreate() {
        super.onCreate()
        this.container = AppContainer(this)
    }
}
