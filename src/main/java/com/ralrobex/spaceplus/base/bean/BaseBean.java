/*
 * A data holder whose single field is an answer's status code as text.
 */
package com.ralrobex.spaceplus.base.bean;

/**
 * The common part of the server's answers: "200" when the request was taken.
 */
public class BaseBean {

    public String code;
}
