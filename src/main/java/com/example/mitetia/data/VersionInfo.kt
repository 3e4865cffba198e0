/*
 * Reply from checkVersion: a numeric code, a display name and a URL.
 */
package com.example.mitetia.data

data class VersionInfo(val version_code: Int, val version_name: String, val url: String)
