/*
 * Declares the Retrofit endpoints for registration, sign-in, profile update and avatar upload or
 * removal. Each call returns an RxJava Single that emits the parsed response once or fails.
 * Form-encoded calls send named fields, while updateUser and social sign-in send bodies serialized
 * by the Retrofit converter.
 */
package pro.jalverio.profitness.data.remote.datasource

import io.reactivex.Single
import okhttp3.ResponseBody
import pro.jalverio.profitness.data.remote.entities.AvatarResponse
import pro.jalverio.profitness.data.remote.entities.User
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthDataSource {
    @POST("user/renew")
    fun updateUser(@Body user: User): Single<ResponseBody>

    @FormUrlEncoded
    @POST("user/register")
    fun register(@FieldMap params: Map<String, String>): Single<User>

    @FormUrlEncoded
    @POST("user/auth")
    fun signIn(@Field("email") email: String, @Field("password") password: String): Single<User>

    @POST("user/socialauth")
    fun signInWithSocialNetwork(@Body params: @JvmSuppressWildcards Map<String, Any?>): Single<User>

    @FormUrlEncoded
    @POST("user/avatarupload")
    fun uploadAvatar(@Field("user_id") userId: String, @Field("avatar") b64Avatar: String): Single<AvatarResponse>

    @FormUrlEncoded
    @POST("user/avatarremove")
    fun removeAvatar(@Field("user_id") userId: String): Single<ResponseBody>

}
