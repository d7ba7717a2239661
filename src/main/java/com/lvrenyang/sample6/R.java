package com.lvrenyang.sample6;

public final class R {
    public static final class xml {
        public static final int device_filter=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int autoprint=0x7f040001;
        public static final int baudrate=0x7f040002;
        public static final int beeper=0x7f040003;
        public static final int bitmapcompress=0x7f040004;
        public static final int checkreturn=0x7f040005;
        public static final int count1=0x7f040006;
        public static final int count10=0x7f040007;
        public static final int count100=0x7f040008;
        public static final int count1000=0x7f040009;
        public static final int cutter=0x7f04000a;
        public static final int drawer=0x7f04000b;
        public static final int hardwarefunction=0x7f04000c;
        public static final int large=0x7f04000d;
        public static final int middle=0x7f04000e;
        public static final int port=0x7f04000f;
        public static final int printcontent=0x7f040010;
        public static final int printcount=0x7f040011;
        public static final int printfailed=0x7f040012;
        public static final int printsuccess=0x7f040013;
        public static final int small=0x7f040014;
        public static final int testprinterbt2=0x7f040015;
        public static final int testprinterbt4=0x7f040016;
        public static final int testprintercom=0x7f040017;
        public static final int testprinternet=0x7f040018;
        public static final int testprinterusb=0x7f040019;
        public static final int tickettype=0x7f04001a;
        public static final int tickettype58mm=0x7f04001b;
        public static final int tickettype80mm=0x7f04001c;
    }
    public static final class layout {
        public static final int activity_connectcom=0x7f030000;
        public static final int activity_connectip=0x7f030001;
        public static final int activity_connectusb=0x7f030002;
        public static final int activity_searchbt=0x7f030003;
        public static final int dsview_combobox_item=0x7f030004;
        public static final int dsview_combobox_listview=0x7f030005;
        public static final int dsview_combobox_main=0x7f030006;
        public static final int start_private=0x7f030007;
    }
    public static final class id {
        public static final int btnTestBLE=0x7f020000;
        public static final int btnTestBT=0x7f020001;
        public static final int btnTestCOM=0x7f020002;
        public static final int btnTestNET=0x7f020003;
        public static final int btnTestUSB=0x7f020004;
        public static final int buttonClose=0x7f020005;
        public static final int buttonConnect=0x7f020006;
        public static final int buttonDisconnect=0x7f020007;
        public static final int buttonOpen=0x7f020008;
        public static final int buttonPrint=0x7f020009;
        public static final int buttonSearch=0x7f02000a;
        public static final int cbxBaud=0x7f02000b;
        public static final int cbxPort=0x7f02000c;
        public static final int checkBoxAutoPrint=0x7f02000d;
        public static final int checkBoxBeeper=0x7f02000e;
        public static final int checkBoxCutter=0x7f02000f;
        public static final int checkBoxDrawer=0x7f020010;
        public static final int checkBoxPictureCompress=0x7f020011;
        public static final int comboButton=0x7f020012;
        public static final int comboEditText=0x7f020013;
        public static final int editTextInputIp=0x7f020014;
        public static final int editTextInputPort=0x7f020015;
        public static final int id_listview=0x7f020016;
        public static final int id_txt=0x7f020017;
        public static final int linearlayoutdevices=0x7f020018;
        public static final int progressBarSearchStatus=0x7f020019;
        public static final int radioButtonPrintContentL=0x7f02001a;
        public static final int radioButtonPrintContentM=0x7f02001b;
        public static final int radioButtonPrintContentS=0x7f02001c;
        public static final int radioButtonPrintCount1=0x7f02001d;
        public static final int radioButtonPrintCount10=0x7f02001e;
        public static final int radioButtonPrintCount100=0x7f02001f;
        public static final int radioButtonPrintCount1000=0x7f020020;
        public static final int radioButtonTicket58=0x7f020021;
        public static final int radioButtonTicket80=0x7f020022;
        public static final int scrollView1=0x7f020023;
        public static final int textView1=0x7f020024;
        public static final int textView2=0x7f020025;
        public static final int textViewHardware=0x7f020026;
        public static final int textViewPrintContent=0x7f020027;
        public static final int textViewPrintCount=0x7f020028;
        public static final int textViewTicketType=0x7f020029;
        public static final int tvPort=0x7f02002a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f010000;
        public static final int icon_dropdown=0x7f010001;
    }
}
