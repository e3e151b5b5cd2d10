package me.dm7.barcodescanner.core;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131492937;

        private layout() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131296355;
        public static final int view_finder_view = 2131296612;

        private id() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131361808;
        public static final int viewfinder_border_width = 2131361809;

        private integer() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131034274;
        public static final int viewfinder_laser = 2131034275;
        public static final int viewfinder_mask = 2131034276;

        private color() {
        }
    }
}
