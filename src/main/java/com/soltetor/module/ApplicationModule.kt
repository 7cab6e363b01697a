/*
 * Hilt module for the application component: builds the one OkHttpClient and Retrofit the app
 * uses, the ApiService Retrofit generates from them, the ApiHelper the repositories talk to, and
 * the NetworkHelper the screens and view models ask about connectivity. The server address is the
 * base_url string resource.
 */
package com.soltetor.module

import android.content.Context
import com.soltetor.R
import com.soltetor.connection.api.ApiHelper
import com.soltetor.connection.api.ApiHelperImpl
import com.soltetor.connection.api.ApiService
import com.soltetor.utils.NetworkHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    /**
     * The Context parameter is part of the signature ApplicationModule_ProvideOkHttpClientFactory
     * calls; the client itself needs only its timeouts.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext appContext: Context): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * ApiService paths are relative, so base_url must end with a slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext appContext: Context, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(appContext.getString(R.string.base_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    @Provides
    @Singleton
    fun provideNetworkHelper(@ApplicationContext appContext: Context): NetworkHelper = NetworkHelper(appContext)
}
