package com.ralrobex.spaceplus.setting.feedback.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;

/**
 * The feedback server's answer; only its code is read.
 */
public class FeedbackSubmitResponseBean extends BaseBean {
}
