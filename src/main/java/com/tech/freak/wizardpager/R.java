package com.tech.freak.wizardpager;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int image_photo_sources=0x7f0e0001;
    }
    public static final class color {
        public static final int review_green=0x7f0c008a;
        public static final int step_pager_next_tab_color=0x7f0c0091;
        public static final int step_pager_previous_tab_color=0x7f0c0092;
        public static final int step_pager_selected_last_tab_color=0x7f0c0093;
        public static final int step_pager_selected_tab_color=0x7f0c0094;
        public static final int text_light=0x7f0c009d;
    }
    public static final class dimen {
        public static final int list_item_height_small=0x7f0800ad;
        public static final int list_item_padding_left=0x7f0800ae;
        public static final int list_item_padding_right=0x7f0800af;
        public static final int step_pager_tab_height=0x7f0800e4;
        public static final int step_pager_tab_spacing=0x7f0800e5;
        public static final int step_pager_tab_width=0x7f0800e6;
    }
    public static final class drawable {
        public static final int ic_person=0x7f020185;
    }
    public static final class id {
        public static final int editTextInput=0x7f0f014a;
        public static final int frameLayoutImageContainer=0x7f0f0148;
        public static final int imageView=0x7f0f0149;
        public static final int progressBar=0x7f0f0147;
        public static final int textViewLocation=0x7f0f0146;
        public static final int textViewLocationStatus=0x7f0f0145;
    }
    public static final class layout {
        public static final int fragment_page=0x7f040058;
        public static final int fragment_page_geo=0x7f040059;
        public static final int fragment_page_image=0x7f04005a;
        public static final int fragment_page_text=0x7f04005b;
        public static final int list_item_review=0x7f04006e;
    }
    public static final class string {
        public static final int geo_status_found=0x7f070078;
        public static final int geo_status_location=0x7f070079;
        public static final int geo_status_searching=0x7f07007a;
        public static final int review=0x7f0700a9;
    }
    public static final class style {
        public static final int WizardFormLabel=0x7f090037;
        public static final int WizardPageContainer=0x7f0901c4;
        public static final int WizardPageContent=0x7f090038;
        public static final int WizardPageImage=0x7f0901c5;
        public static final int WizardPageImageContainer=0x7f0901c6;
        public static final int WizardPageTitle=0x7f090039;
    }
}
