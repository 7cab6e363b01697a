/*
 * Tags which of three states a Resource is in.
 */
package com.soltetor.connection.responsehandler

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
