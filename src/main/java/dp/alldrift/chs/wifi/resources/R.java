package dp.alldrift.chs.wifi.resources;

public final class R {
    
    private R() {
    }
    
    /**
     * 可绘制资源
     */
    public static final class drawable {
        
        private drawable() {
        }
        
        /**
         * 应用图标
         */
        public static final int app_icon = 2131165272;
        
        public static final int push_sdk_notifi_btn_bg = 2131165407;
    }
    
    /**
     * 标识ID
     */
    public static final class id {
        
        private id() {
        }
        
        public static final int iv_logo = 2131230909;
        
        public static final int push_btn = 2131230951;
        
        public static final int push_iv_logo = 2131230952;
        
        public static final int push_layout_btn = 2131230953;
        
        public static final int push_layout_logo = 2131230954;
        
        public static final int push_tv_content = 2131230955;
        
        public static final int push_tv_sub_title = 2131230956;
        
        public static final int push_tv_sub_title_img_1 = 2131230957;
        
        public static final int push_tv_sub_title_img_2 = 2131230958;
        
        public static final int push_tv_sub_title_layout = 2131230959;
        
        public static final int push_tv_time = 2131230960;
        
        public static final int push_tv_title = 2131230961;
        
        public static final int push_tv_title_icon = 2131230962;
        
        public static final int push_tv_title_img_1 = 2131230963;
        
        public static final int push_tv_title_img_2 = 2131230964;
        
        public static final int push_tv_title_layout = 2131230965;
        
        public static final int push_wide_icon = 2131230966;
    }
    
    /**
     * 布局文件
     */
    public static final class layout {
        
        private layout() {
        }
        
        public static final int push_sdk_noti_img = 2131427392;
        
        public static final int push_sdk_noti_txt = 2131427393;
        
        public static final int push_sdk_noti_txt_big = 2131427394;
        
        public static final int push_sdk_noti_txt_wide_icon = 2131427395;
    }
    
    /**
     * 字符串资源
     */
    public static final class string {
        
        private string() {
        }
        
        public static final int push_dlg_conent_download = 2131558566;
        
        public static final int push_dlg_title_download = 2131558567;
    }
    
    /**
     * 应用样式
     */
    public static final class style {
        
        private style() {
        }
        
        /**
         * 应用基础样式
         */
        public static final int AppBaseTheme = 2131623941;
        
        /**
         * 应用程序样式
         */
        public static final int AppTheme = 2131623942;
        
        public static final int Lt_Dlg_Button = 2131624130;
        
        public static final int Lt_Dlg_Translucent_NoTitle = 2131624131;
        
        public static final int PushAssistActivityStyle = 2131624144;
    }
    
    /**
     * Xml配置文件
     */
    public static final class xml {
        
        private xml() {
        }
        
        public static final int file_paths = 2131755008;
    }
}
