/*
 * Splash-screen ViewModel that receives a news-feed repository and a network helper by injection
 * and defines no members.
 */
package com.soltetor.ui.splash

import androidx.lifecycle.ViewModel

import com.soltetor.connection.repository.NewsFeedsRepository
import com.soltetor.utils.NetworkHelper

import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val repository: NewsFeedsRepository,
    private val networkHelper: NetworkHelper
) : ViewModel() {



}
