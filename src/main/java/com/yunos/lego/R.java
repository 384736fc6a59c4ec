package com.yunos.lego;

public final class R {
	public static final class attr {
		public static final int layout = 0x7f040047;
	}
	public static final class style {
		public static final int Theme_AppCompat_Light = 0x7f0f0025;
	}
	public static final class id {
		public static final int alertTitle = 0x7f090010;
		public static final int bottom = 0x7f090035;
		public static final int buttonPanel = 0x7f09004b;
		public static final int end = 0x7f090186;
		public static final int icon = 0x7f090209;
		public static final int left = 0x7f090299;
		public static final int message = 0x7f0902fa;
		public static final int none = 0x7f090339;
		public static final int normal = 0x7f09033a;
		public static final int right = 0x7f090471;
		public static final int start = 0x7f0904b7;
		public static final int title = 0x7f09050a;
		public static final int top = 0x7f090518;
		public static final int topPanel = 0x7f09051e;
		public static final int wrap_content = 0x7f090752;
	}
}
