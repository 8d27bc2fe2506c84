package com.melvatec.app.activity.pojo;

/**
 * Gson binding for the user list reply of APIInterface.doGetUserList; nothing reads its fields.
 */
public class UserList {
}
