/*
 * Constants naming background tasks, from login through shift and map fetches to logout.
 */
package com.selrivex.schoolbus.model;

public enum AsynctasksEnum {

    LOGIN_TASK,
    GET_SHIFT,
    GET_VEHICLE_MAP,
    PARENT_LOGIN,
    CHANGE_PASSWORD,
    PARENT_LOGOUT,

    whichAsyncTask

}
