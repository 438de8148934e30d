/*
 * Adds the user record in data to the shared Response fields.
 */
package com.talleno.detectiveapp.bean;

import com.talleno.detectiveapp.api.response.Response;

public class UserResponse extends Response {

    public UserInfoEntity data;
}
