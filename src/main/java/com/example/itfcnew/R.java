package com.example.itfcnew;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int in_animation = 0x7f01001d;
        public static final int out_animation = 0x7f01002b;
    }

    public static final class color {
        private color() {}

        public static final int base = 0x7f050021;
        public static final int black = 0x7f050022;
        public static final int blue = 0x7f050023;
        public static final int blueshape = 0x7f050024;
        public static final int danger = 0x7f050031;
        public static final int green = 0x7f050060;
        public static final int ic_launcher_background = 0x7f050064;
        public static final int link = 0x7f050066;
        public static final int purple_200 = 0x7f0502a8;
        public static final int purple_500 = 0x7f0502a9;
        public static final int purple_700 = 0x7f0502aa;
        public static final int teal_200 = 0x7f0502b7;
        public static final int teal_700 = 0x7f0502b8;
        public static final int white = 0x7f0502bd;
    }

    public static final class drawable {
        private drawable() {}

        public static final int add = 0x7f070079;
        public static final int add2 = 0x7f07007a;
        public static final int alert = 0x7f07007b;
        public static final int backicon = 0x7f07007e;
        public static final int basketbuy = 0x7f07007f;
        public static final int boxalert = 0x7f070080;
        public static final int boxback = 0x7f070081;
        public static final int boxbtn = 0x7f070082;
        public static final int boxdark = 0x7f070083;
        public static final int boxdark1 = 0x7f070084;
        public static final int boxdark2 = 0x7f070085;
        public static final int boxdark3 = 0x7f070086;
        public static final int boxdark4 = 0x7f070087;
        public static final int boxdarkalert = 0x7f070088;
        public static final int boxdarkwidth = 0x7f070089;
        public static final int boxlight = 0x7f07008a;
        public static final int boxtedad = 0x7f07008b;
        public static final int boxticket = 0x7f07008c;
        public static final int boxticket2 = 0x7f07008d;
        public static final int btnboxback = 0x7f070096;
        public static final int buttonf = 0x7f070097;
        public static final int calendarstar = 0x7f070098;
        public static final int call = 0x7f070099;
        public static final int call2 = 0x7f07009a;
        public static final int card = 0x7f07009b;
        public static final int cardpage = 0x7f07009c;
        public static final int chaticon = 0x7f07009d;
        public static final int check = 0x7f07009e;
        public static final int circlebtn = 0x7f07009f;
        public static final int codebox = 0x7f0700a0;
        public static final int copy = 0x7f0700a1;
        public static final int delete = 0x7f0700ab;
        public static final int download = 0x7f0700b1;
        public static final int downloadfile = 0x7f0700b2;
        public static final int emailicon = 0x7f0700b3;
        public static final int exiticon = 0x7f0700b5;
        public static final int fileadd = 0x7f0700b6;
        public static final int forgrund1 = 0x7f0700b7;
        public static final int frame = 0x7f0700b8;
        public static final int fsafasfaf1 = 0x7f0700b9;
        public static final int graph = 0x7f0700bb;
        public static final int groupmeeting = 0x7f0700bc;
        public static final int ic_launcher_background = 0x7f0700c2;
        public static final int ic_launcher_foreground = 0x7f0700c3;
        public static final int iconrect = 0x7f0700ce;
        public static final int insertside = 0x7f0700cf;
        public static final int line = 0x7f0700d0;
        public static final int loadpa = 0x7f0700d2;
        public static final int locationpin = 0x7f0700d3;
        public static final int logo = 0x7f0700d4;
        public static final int mines = 0x7f070102;
        public static final int mohr = 0x7f070103;
        public static final int phone = 0x7f070136;
        public static final int pic = 0x7f070137;
        public static final int placeholder = 0x7f070138;
        public static final int prof = 0x7f070139;
        public static final int rectangle13 = 0x7f07013a;
        public static final int ringingbel = 0x7f07013b;
        public static final int searchicon = 0x7f07013c;
        public static final int shopping = 0x7f07013d;
        public static final int shopping2 = 0x7f07013e;
        public static final int sort = 0x7f07013f;
        public static final int sport1 = 0x7f070140;
        public static final int sport2 = 0x7f070141;
        public static final int test = 0x7f070142;
        public static final int test3 = 0x7f070143;
        public static final int textbox = 0x7f070145;
        public static final int user = 0x7f070148;
        public static final int useridentifier = 0x7f070149;
        public static final int userprotection = 0x7f07014a;
        public static final int wallet = 0x7f07014b;
        public static final int webicon = 0x7f07014c;
    }

    public static final class font {
        private font() {}

        public static final int goldman = 0x7f080000;
        public static final int nast = 0x7f080001;
        public static final int paydabold = 0x7f080002;
        public static final int poppinslatinbold = 0x7f080003;
        public static final int vazir = 0x7f080004;
    }

    public static final class id {
        private id() {}

        public static final int addkif = 0x7f09004b;
        public static final int adress = 0x7f09004c;
        public static final int alertdanger = 0x7f09004e;
        public static final int backb2 = 0x7f090062;
        public static final int backbtn2 = 0x7f090063;
        public static final int backbtn3 = 0x7f090064;
        public static final int bashgah = 0x7f090067;
        public static final int btnamali = 0x7f090071;
        public static final int btnback = 0x7f090072;
        public static final int btnback4 = 0x7f090073;
        public static final int btnback7 = 0x7f090074;
        public static final int btnbell = 0x7f090075;
        public static final int btnbuy = 0x7f090076;
        public static final int btncard = 0x7f090077;
        public static final int btncart = 0x7f090078;
        public static final int btndavari = 0x7f090079;
        public static final int btnelmi = 0x7f09007a;
        public static final int btnfani = 0x7f09007b;
        public static final int btngmail = 0x7f09007c;
        public static final int btnhiden = 0x7f09007d;
        public static final int btnkarbari = 0x7f09007e;
        public static final int btnlink = 0x7f09007f;
        public static final int btnmorabi = 0x7f090080;
        public static final int btnmosabeghe = 0x7f090081;
        public static final int btnnewdore = 0x7f090082;
        public static final int btnprofile = 0x7f090083;
        public static final int btnsearch = 0x7f090084;
        public static final int btnsearch2 = 0x7f090085;
        public static final int btnself = 0x7f090086;
        public static final int btnsend1 = 0x7f090087;
        public static final int btnshop = 0x7f090088;
        public static final int btnsite = 0x7f090089;
        public static final int btntell = 0x7f09008a;
        public static final int btnticet = 0x7f09008b;
        public static final int btnup = 0x7f09008c;
        public static final int btnview = 0x7f09008d;
        public static final int btnview2 = 0x7f09008e;
        public static final int button = 0x7f09008f;
        public static final int button2 = 0x7f090090;
        public static final int button3 = 0x7f090091;
        public static final int cardslid1 = 0x7f090098;
        public static final int cardslid2 = 0x7f090099;
        public static final int classonline = 0x7f0900a9;
        public static final int code = 0x7f0900af;
        public static final int constraintLayout = 0x7f0900b5;
        public static final int constraintLayout2 = 0x7f0900b6;
        public static final int constraintLayout4 = 0x7f0900b7;
        public static final int constraintLayout5 = 0x7f0900b8;
        public static final int constraintLayout7 = 0x7f0900b9;
        public static final int date = 0x7f0900ce;
        public static final int datepmadmin = 0x7f0900d5;
        public static final int datepmmy = 0x7f0900d6;
        public static final int delcala = 0x7f0900dc;
        public static final int divider = 0x7f0900ec;
        public static final int divider2 = 0x7f0900ed;
        public static final int divider3 = 0x7f0900ee;
        public static final int divider4 = 0x7f0900ef;
        public static final int divider5 = 0x7f0900f0;
        public static final int divider7 = 0x7f0900f1;
        public static final int divider8 = 0x7f0900f2;
        public static final int doreha = 0x7f0900f4;
        public static final int down = 0x7f0900f5;
        public static final int estelam = 0x7f09010b;
        public static final int exitbtn = 0x7f09010d;
        public static final int exitbtn2 = 0x7f09010e;
        public static final int fname = 0x7f09011e;
        public static final int fname2 = 0x7f09011f;
        public static final int fullname = 0x7f090123;
        public static final int gavanin = 0x7f090125;
        public static final int gfbdfgbdfdfg = 0x7f090126;
        public static final int ghamat = 0x7f090127;
        public static final int ghbaresi = 0x7f090128;
        public static final int gifImageView = 0x7f09012b;
        public static final int horizontalScrollView = 0x7f090138;
        public static final int icon = 0x7f09013c;
        public static final int idnum = 0x7f09013e;
        public static final int imageView12 = 0x7f090143;
        public static final int imageView2 = 0x7f090144;
        public static final int imageView22 = 0x7f090145;
        public static final int imageView3 = 0x7f090146;
        public static final int imageView32 = 0x7f090147;
        public static final int imageView4 = 0x7f090148;
        public static final int imageView42 = 0x7f090149;
        public static final int imageView5 = 0x7f09014a;
        public static final int imageView52 = 0x7f09014b;
        public static final int imageView55 = 0x7f09014c;
        public static final int imageView6 = 0x7f09014d;
        public static final int imageView62 = 0x7f09014e;
        public static final int imageView7 = 0x7f09014f;
        public static final int imageView8 = 0x7f090150;
        public static final int imageView81 = 0x7f090151;
        public static final int imageView811 = 0x7f090152;
        public static final int imageView82 = 0x7f090153;
        public static final int imageView821 = 0x7f090154;
        public static final int imgslider = 0x7f090156;
        public static final int imgsportleft = 0x7f090157;
        public static final int imgsportright = 0x7f090158;
        public static final int jens = 0x7f090163;
        public static final int loginbox = 0x7f090171;
        public static final int madrak1 = 0x7f090174;
        public static final int map_view = 0x7f090175;
        public static final int melicode = 0x7f090190;
        public static final int message = 0x7f090191;
        public static final int moaref = 0x7f090197;
        public static final int mojodi = 0x7f090198;
        public static final int morabiname = 0x7f0901a0;
        public static final int mytxt = 0x7f0901ba;
        public static final int name = 0x7f0901bb;
        public static final int name1 = 0x7f0901bc;
        public static final int name2 = 0x7f0901bd;
        public static final int next = 0x7f0901c8;
        public static final int pagedoreha = 0x7f0901db;
        public static final int phone = 0x7f0901e7;
        public static final int phone1 = 0x7f0901e8;
        public static final int phone2 = 0x7f0901e9;
        public static final int phonemorabi = 0x7f0901ea;
        public static final int pic = 0x7f0901eb;
        public static final int piceditface = 0x7f0901ec;
        public static final int pichokm = 0x7f0901ed;
        public static final int picprof = 0x7f0901ee;
        public static final int popupdoreha = 0x7f0901f0;
        public static final int postcod = 0x7f0901f3;
        public static final int prof = 0x7f0901f5;
        public static final int rec = 0x7f0901fa;
        public static final int recbtn = 0x7f0901fb;
        public static final int resdoreh = 0x7f0901ff;
        public static final int reshte = 0x7f090200;
        public static final int resmadarek = 0x7f090201;
        public static final int respm = 0x7f090202;
        public static final int ressub = 0x7f090203;
        public static final int sabtshode = 0x7f09020b;
        public static final int scrollView2 = 0x7f090215;
        public static final int search = 0x7f090217;
        public static final int search2 = 0x7f090218;
        public static final int senddoc = 0x7f090234;
        public static final int slider = 0x7f090240;
        public static final int slider2 = 0x7f090241;
        public static final int strname = 0x7f09025c;
        public static final int tavalod = 0x7f09026e;
        public static final int tedadkala = 0x7f09026f;
        public static final int textView = 0x7f090277;
        public static final int textView10 = 0x7f090278;
        public static final int textView102 = 0x7f090279;
        public static final int textView1021 = 0x7f09027a;
        public static final int textView11 = 0x7f09027b;
        public static final int textView12 = 0x7f09027c;
        public static final int textView13 = 0x7f09027d;
        public static final int textView14 = 0x7f09027e;
        public static final int textView15 = 0x7f09027f;
        public static final int textView16 = 0x7f090280;
        public static final int textView17 = 0x7f090281;
        public static final int textView18 = 0x7f090282;
        public static final int textView19 = 0x7f090283;
        public static final int textView2 = 0x7f090284;
        public static final int textView20 = 0x7f090285;
        public static final int textView21 = 0x7f090286;
        public static final int textView22 = 0x7f090287;
        public static final int textView23 = 0x7f090288;
        public static final int textView24 = 0x7f090289;
        public static final int textView25 = 0x7f09028a;
        public static final int textView26 = 0x7f09028b;
        public static final int textView3 = 0x7f09028c;
        public static final int textView35 = 0x7f09028d;
        public static final int textView36 = 0x7f09028e;
        public static final int textView4 = 0x7f09028f;
        public static final int textView45 = 0x7f090290;
        public static final int textView5 = 0x7f090291;
        public static final int textView55 = 0x7f090292;
        public static final int textView6 = 0x7f090293;
        public static final int textView65 = 0x7f090294;
        public static final int textView7 = 0x7f090295;
        public static final int textView8 = 0x7f090296;
        public static final int textView81 = 0x7f090297;
        public static final int textView82 = 0x7f090298;
        public static final int textView821 = 0x7f090299;
        public static final int textView9 = 0x7f09029a;
        public static final int textpm = 0x7f0902a5;
        public static final int textpol = 0x7f0902a6;
        public static final int ticetbtn2 = 0x7f0902a7;
        public static final int title1 = 0x7f0902af;
        public static final int tozihat = 0x7f0902b6;
        public static final int tsabad = 0x7f0902bf;
        public static final int txtlink = 0x7f0902c0;
        public static final int txtname = 0x7f0902c1;
        public static final int txtpardakht = 0x7f0902c2;
        public static final int txttedad = 0x7f0902c3;
        public static final int txttozih = 0x7f0902c4;
        public static final int upbtn = 0x7f0902c9;
        public static final int videoView = 0x7f0902cc;
        public static final int webView = 0x7f0902d6;
        public static final int zirmajmoee = 0x7f0902e0;
    }

    public static final class layout {
        private layout() {}

        public static final int card = 0x7f0c001c;
        public static final int cardbuy = 0x7f0c001d;
        public static final int cardmodel = 0x7f0c001e;
        public static final int chengkif = 0x7f0c001f;
        public static final int class_online = 0x7f0c0020;
        public static final int dialog = 0x7f0c0033;
        public static final int doremodelsabti = 0x7f0c0034;
        public static final int estelam = 0x7f0c0035;
        public static final int filesmodel = 0x7f0c0036;
        public static final int ghavanin = 0x7f0c0037;
        public static final int karbary = 0x7f0c0039;
        public static final int loading = 0x7f0c003a;
        public static final int login = 0x7f0c003b;
        public static final int main = 0x7f0c0041;
        public static final int mapmorabi = 0x7f0c0046;
        public static final int model_card = 0x7f0c005d;
        public static final int modelestelam = 0x7f0c005e;
        public static final int modellink = 0x7f0c005f;
        public static final int modelpm = 0x7f0c0060;
        public static final int modelsub = 0x7f0c0061;
        public static final int new_dore = 0x7f0c0082;
        public static final int pdfview = 0x7f0c0093;
        public static final int phonecall = 0x7f0c0094;
        public static final int profile = 0x7f0c0095;
        public static final int sabtshode = 0x7f0c0096;
        public static final int shop = 0x7f0c009a;
        public static final int shop_file = 0x7f0c009b;
        public static final int shopmodel = 0x7f0c009c;
        public static final int sliderpage = 0x7f0c009d;
        public static final int spinerlayaut = 0x7f0c009e;
        public static final int subpage = 0x7f0c009f;
        public static final int subsets = 0x7f0c00a0;
        public static final int ticets = 0x7f0c00a2;
        public static final int upload = 0x7f0c00a3;
        public static final int videoview = 0x7f0c00a4;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f12001d;
        public static final int gh = 0x7f120037;
        public static final int pardakht = 0x7f1200d7;
    }

    public static final class style {
        private style() {}

        public static final int Theme_ITFCnew = 0x7f13021e;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int network_security_config = 0x7f150002;
    }
}
