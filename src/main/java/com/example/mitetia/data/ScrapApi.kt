/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation; each method
 * is a suspend function, so it must be called from a coroutine. A non-2xx reply surfaces as an
 * exception rather than as a return value. Every path begins with a slash, so it resolves against
 * the host root of the base URL and drops any path segment in it.
 */
package com.example.mitetia.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ScrapApi {
    /**
     * Both arguments travel as query parameters. Leaving period out sends "day".
     */
    @GET("/api/admin/dashboard")
    suspend fun getAdminData(
        @Query("date_str") date: String,
        @Query("period") period: String = "day"
    ): AdminDataResponse

    /**
     * Each text field must be wrapped in a RequestBody first. A null metalsJson leaves that part
     * out of the form, and an empty files list adds no file parts.
     */
    @Multipart
    @POST("/api/upload_transaction")
    suspend fun uploadTransaction(
        @Part("user_id") userId: RequestBody,
        @Part("type") type: RequestBody,
        @Part("amount") amount: RequestBody,
        @Part("comment") comment: RequestBody,
        @Part("date_str") dateStr: RequestBody,
        @Part("metals_json") metalsJson: RequestBody?,
        @Part files: List<MultipartBody.Part>
    ): StatusResponse

    @POST("/api/login")
    suspend fun login(@Body auth: UserAuth): LoginResponse

    @POST("/api/register")
    suspend fun register(@Body auth: UserAuth): StatusResponse

    @POST("/api/cash_operation")
    suspend fun cashOperation(@Body op: CashOperation): StatusResponse

    /**
     * The id is substituted into the URL path, not sent in a body.
     */
    @POST("/api/user/approve/{id}")
    suspend fun approveUser(@Path("id") id: Int): StatusResponse

    @DELETE("/api/user/delete/{id}")
    suspend fun deleteUser(@Path("id") id: Int): StatusResponse

    @DELETE("/api/transaction/{id}")
    suspend fun deleteTransaction(@Path("id") id: Int): StatusResponse

    @GET("/api/version")
    suspend fun checkVersion(): VersionInfo

    @GET("/api/notifications")
    suspend fun getNotifications(): List<NotificationItem>

    @DELETE("/api/notifications/{id}")
    suspend fun deleteNotification(@Path("id") id: Int): StatusResponse

    @DELETE("/api/notifications/clear/all")
    suspend fun clearAllNotifications(): StatusResponse

    @POST("/api/update_token")
    suspend fun updateToken(@Body data: TokenUpdateRequest): StatusResponse

    @POST("/api/stock_adjust")
    suspend fun adjustStock(@Body op: StockAdjustRequest): StatusResponse

    @GET("/api/users")
    suspend fun getUsers(): List<UserItem>
}
