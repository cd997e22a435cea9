package com.landaRen;

public final class R {
    
    private R() {
    }
    
    /**
     * 字符串资源
     */
    public static final class string {
        
        private string() {
        }
        
        public static final int app_name = 2131558442;
    }
}
