/*
 * String constants used as keys and tags; as interface fields they are implicitly public static
 * final.
 */
package com.talleno.detectiveapp.app;

public interface AppConstants {

    String SAVE_STATE_POSITION = "save_state_position";

    String START_BROTHER = "start_brother";
    String FLUSH_INTERFACE = "flush_interface";
    String CHANGE_PAGE = "change_page";
    String CHANGE_SETTING = "change_setting";
    String CLOSE_DRAWER_LAYOUT = "close_drawer_layout";
    String SET_TOOLBAR_TITLE = "set_toolbar_title";
    String START_DET_INFO_BROTHER = "start_det_info_brother";
    String HAVE_DET_INFO = "have_det_info";

    String CLOSE = "close";

    /**
     * The value lacks the SEARCH_ prefix, so match on the value "detail_type", not on the name.
     */
    String SEARCH_DETAIL_TYPE = "detail_type";

    /**
     * CURRENT_PAGE through SHOW_PREVIOUS_PAGE are paging keys; each value is distinct from every
     * other constant here.
     */
    String CURRENT_PAGE = "current_page";
    String TOTAL_PAGE = "total_page";
    String SHOW_CURRENT_PAGE = "show_current_page";
    String SELECT_AND_RESET = "select_and_reset";
    String SHOW_NEXT_PAGE = "show_next_page";
    String SHOW_PREVIOUS_PAGE = "show_previous_page";

}
