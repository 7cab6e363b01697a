/*
 * Logs the outcome of a CommonResponse request: a success is written out as JSON and its result
 * flag checked, an error logs its message, and any other status is ignored.
 */
package com.soltetor.ui.dashboard

import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.CommonResponse
import com.soltetor.utils.Logger
import com.google.gson.Gson

internal object DashboardResourceLogger : (Resource<CommonResponse>) -> Unit {
    override fun invoke(resource: Resource<CommonResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                Logger.e("installationResponse : ${Gson().toJson(resource)}")
                // A success with null data has no result flag to check.
                resource.data?.let {
                    if (!it.result) Logger.e("ERROR ${it.message}")
                }
            }
            Status.ERROR -> Logger.e("ERROR ${resource.message}")
            else -> {}
        }
    }
}
