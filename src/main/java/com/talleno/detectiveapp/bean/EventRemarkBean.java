/*
 * Event remark page: deal info, total and a list of RemarkBean entries.
 */
package com.talleno.detectiveapp.bean;

import java.util.List;

public class EventRemarkBean {

    /**
     * time : 2018-01-04 09:55:23
     * content : 111
     * name : manager
     */

    public String deal_time;
    public String deal_name;

    public int total;

    public List<RemarkBean> list;

    /**
     * Non-static inner class, so each instance needs an enclosing EventRemarkBean.
     */
    public class RemarkBean {
        public String time;
        public String content;
        public String name;
    }

}
