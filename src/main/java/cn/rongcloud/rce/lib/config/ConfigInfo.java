/*
 * Holds the feature configuration the client reads: an expiry value, a version string and a
 * Features object with one settings model per feature. The SerializedName keys shape it to match
 * server JSON. A freshly built ConfigInfo is usable without any server data, because field
 * initializers and the Features constructor supply default models with their switches already set.
 * Several getters also patch a null field when it is read; some store the patched object and the
 * rest return a throwaway one. The other getters return the field itself, so changes made through
 * them alter this config.
 */
package cn.rongcloud.rce.lib.config;

import cn.rongcloud.rce.lib.config.model.BuglyInfo;
import cn.rongcloud.rce.lib.config.model.Call;
import cn.rongcloud.rce.lib.config.model.Device;
import cn.rongcloud.rce.lib.config.model.EAB;
import cn.rongcloud.rce.lib.config.model.Emoticon;
import cn.rongcloud.rce.lib.config.model.FileTransferHelper;
import cn.rongcloud.rce.lib.config.model.Friend;
import cn.rongcloud.rce.lib.config.model.Group;
import cn.rongcloud.rce.lib.config.model.LDAPLogin;
import cn.rongcloud.rce.lib.config.model.Location;
import cn.rongcloud.rce.lib.config.model.LockAccount;
import cn.rongcloud.rce.lib.config.model.MediaServer;
import cn.rongcloud.rce.lib.config.model.Moment;
import cn.rongcloud.rce.lib.config.model.Monitor;
import cn.rongcloud.rce.lib.config.model.Organization;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.Pin;
import cn.rongcloud.rce.lib.config.model.Privacy;
import cn.rongcloud.rce.lib.config.model.Push;
import cn.rongcloud.rce.lib.config.model.QrCode;
import cn.rongcloud.rce.lib.config.model.Rcsr;
import cn.rongcloud.rce.lib.config.model.RedPacket;
import cn.rongcloud.rce.lib.config.model.Registration;
import cn.rongcloud.rce.lib.config.model.RemoteControl;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.config.model.ScreenshotWatermark;
import cn.rongcloud.rce.lib.config.model.Security;
import cn.rongcloud.rce.lib.config.model.Sms;
import cn.rongcloud.rce.lib.config.model.SystemInit;
import cn.rongcloud.rce.lib.config.model.VoIP;
import cn.rongcloud.rce.lib.config.model.VoiceInput;
import cn.rongcloud.rce.lib.config.model.WaterMark;
import cn.rongcloud.rce.lib.config.model.Work;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {
    /**
     * Starts at -1 until deserialized data or setExpire supplies a value; nothing in this class
     * reads it.
     */
    private Long expire = -1L; //expire : 失效时间
    /**
     * Taken from the clock once, when the instance is constructed, so default configs built in
     * different milliseconds carry different version strings; deserialized data or setVersion
     * replaces it.
     */
    private String version = String.valueOf(System.currentTimeMillis());
    /**
     * Starts as a full default Features so getFeatures() never returns null on a freshly built
     * config; setFeatures(null) would undo that.
     */
    private Features features = new Features();

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    /**
     * Non-static inner class, so every Features instance is bound to an enclosing ConfigInfo, and
     * outside code must create one through an existing ConfigInfo. A SerializedName gives the JSON
     * key for the field below it; for example, rongIMInfo is read and written as "im". Fields
     * without the annotation use their own name under Gson's default naming, such as eab, call and
     * friend.
     */
    public class Features {
        @SerializedName("im")
        private RongIMInfo rongIMInfo = new RongIMInfo();//IM服务
        @SerializedName("media")
        private MediaServer mediaServer = new MediaServer();//媒体服务
        @SerializedName("apm")
        private BuglyInfo bugly = new BuglyInfo();//bugly监控

        /**
         * eab and call are built by their initializers, which run before the constructor body, so
         * the constructor can call setters on call straight away.
         */
        private EAB eab = new EAB();//EAB配置
        private Call call = new Call();//会议信息
        private Emoticon emoticon;//表情
        private Friend friend;//好友
        private Location location;//地图
        private Organization organization;//组织结构
        private Pin pin;//Pin消息
        @SerializedName("moments")
        private Moment moment;//朋友圈
        @SerializedName("red_packet")
        private RedPacket redPacket;//红包
        private Registration registration;//注册
        @SerializedName("voice_input")
        private VoiceInput voiceInput;//语音录入
        private Privacy privacy;//好友隐私
        private VoIP voip;//音视频通话
        private Work work;//工作台
        private Group group;//群相关配置
        @SerializedName("file")
        private FileTransferHelper fileTransferHelper;//我的电脑
        private Sms sms;//短信验证码
        @SerializedName("watermark")
        private WaterMark waterMark; //打开或关闭聊天背景的水印
        private Push push;//推送
        @SerializedName("qrcode")
        private QrCode qrCode;//扫码登录
        private Device device;//设备管理
        @SerializedName("remote_control")
        private RemoteControl remoteControl;//远程协助
        @SerializedName("lockaccount")
        private LockAccount lockAccount;//用户锁定
        private Security security;//安全设置
        @SerializedName("ldap_login")
        private LDAPLogin ldapLogin;//LDAP登录
        private Rcsr rcsr;//私有云管理员端配置上报开关
        private Monitor monitor; //服务器监控
        @SerializedName("screenshot_watermark")
        private ScreenshotWatermark screenshotWatermark;//截屏水印
        @SerializedName("system")
        private SystemInit systemInit;//系统初始化

        /**
         * Unlike the other models, password gets no default anywhere in this class. getPassword()
         * returns null until deserialized data or setPassword provides one.
         */
        @SerializedName("password")
        private Password password;//密码强度，最小长度，包含字符类型等规则校验

        /**
         * Gives every model without an initializer a default instance, except password. It turns
         * on the switch for emoticon, friend, location, organization, pin, red packet, voice
         * input, VoIP and work, and turns off registration. For call it enables the staff flag and
         * disables the visitor flag, and privacy starts with displayMobile true. Moment, Sms,
         * WaterMark, Push and RemoteControl receive the constructor flags true, false, false,
         * false and true respectively.
         */
        public Features() {
            call.setStaffEnable(true);
            call.setVisitorEnable(false);
            emoticon = new Emoticon();
            emoticon.setEnable(true);
            friend = new Friend();
            friend.setEnable(true);
            location = new Location();
            location.setEnable(true);
            organization = new Organization();
            organization.setEnable(true);
            pin = new Pin();
            pin.setEnable(true);
            moment = new Moment(true);
            redPacket = new RedPacket();
            redPacket.setEnable(true);
            registration = new Registration();
            registration.setEnable(false);
            voiceInput = new VoiceInput();
            voiceInput.setEnable(true);
            privacy = new Privacy();
            privacy.setDisplayMobile(true);
            voip = new VoIP();
            voip.setEnable(true);
            work = new Work();
            work.setEnable(true);
            // These models use their no-argument constructors, so their settings are whatever
            // those classes default to. This covers group, fileTransferHelper, qrCode, device,
            // lockAccount, security, ldapLogin, rcsr, monitor, screenshotWatermark and systemInit.
            group = new Group();
            fileTransferHelper = new FileTransferHelper();
            sms = new Sms(false);
            waterMark = new WaterMark(false);
            push = new Push(false);
            qrCode = new QrCode();
            device = new Device();
            remoteControl = new RemoteControl(true);
            lockAccount = new LockAccount();
            security = new Security();
            ldapLogin = new LDAPLogin();
            rcsr = new Rcsr();
            monitor = new Monitor();
            screenshotWatermark = new ScreenshotWatermark();
            systemInit = new SystemInit();
        }
        /**
         * Getters with no null check return the field as it is. A model that deserialized data
         * left null, or that a setter cleared, therefore reaches callers as null.
         */
        public RongIMInfo getRongIMInfo() {
            return rongIMInfo;
        }

        public void setRongIMInfo(RongIMInfo rongIMInfo) {
            this.rongIMInfo = rongIMInfo;
        }

        public MediaServer getMediaServer() {
            return mediaServer;
        }

        public void setMediaServer(MediaServer mediaServer) {
            this.mediaServer = mediaServer;
        }

        public BuglyInfo getBugly() {
            return bugly;
        }

        public void setBugly(BuglyInfo bugly) {
            this.bugly = bugly;
        }

        public EAB getEab() {
            return eab;
        }

        public void setEab(EAB eab) {
            this.eab = eab;
        }

        public Call getCall() {
            return call;
        }

        public void setCall(Call call) {
            this.call = call;
        }

        public Emoticon getEmoticon() {
            return emoticon;
        }

        public void setEmoticon(Emoticon emoticon) {
            this.emoticon = emoticon;
        }

        public Friend getFriend() {
            return friend;
        }

        public void setFriend(Friend friend) {
            this.friend = friend;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public Organization getOrganization() {
            return organization;
        }

        public void setOrganization(Organization organization) {
            this.organization = organization;
        }

        public Pin getPin() {
            return pin;
        }

        public void setPin(Pin pin) {
            this.pin = pin;
        }

        public Moment getMoment() {
            // Replaces a null moment with new Moment(false) and stores it, so later calls see the
            // same object. The flag here is false, while the constructor default passes true. A
            // config whose moment became null therefore reads differently from a freshly built
            // one.
            if (this.moment == null) {
                this.moment = new Moment(false);
            }
            return moment;
        }

        public void setMoment(Moment moment) {
            this.moment = moment;
        }

        public RedPacket getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(RedPacket redPacket) {
            this.redPacket = redPacket;
        }

        public Registration getRegistration() {
            return registration;
        }

        public void setRegistration(Registration registration) {
            this.registration = registration;
        }

        public VoiceInput getVoiceInput() {
            return voiceInput;
        }

        public void setVoiceInput(VoiceInput voiceInput) {
            this.voiceInput = voiceInput;
        }

        public Privacy getPrivacy() {
            // Uses the same store-on-read pattern as getMoment. It rebuilds privacy with
            // displayMobile true, which matches the constructor default.
            if (this.privacy == null) {
                this.privacy = new Privacy();
                privacy.setDisplayMobile(true);
            }
            return privacy;
        }

        public void setPrivacy(Privacy privacy) {
            this.privacy = privacy;
        }

        public VoIP getVoip() {
            return voip;
        }

        public void setVoip(VoIP voip) {
            this.voip = voip;
        }

        public Work getWork() {
            return work;
        }

        public void setWork(Work work) {
            this.work = work;
        }

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public FileTransferHelper getFileTransferHelper() {
            return fileTransferHelper;
        }

        public void setFileTransferHelper(FileTransferHelper fileTransferHelper) {
            this.fileTransferHelper = fileTransferHelper;
        }

        public Sms getSms() {
            // A null sms is not stored; each call builds a new Sms(true), so changes to the
            // returned object are lost. Its flag is also the opposite of the constructor's
            // Sms(false).
            if(sms == null){
                return new Sms(true);
            }
            return sms;
        }

        public void setSms(Sms sms) {
            this.sms = sms;
        }

        public WaterMark getWaterMark() {
            // Like getSms, this returns a new, unstored object on every call while the field is
            // null. getPush and getRemoteControl below follow the same pattern.
            if(waterMark == null){
                return new WaterMark(false); //默认关闭水印开关
            }
            return waterMark;
        }

        public void setWaterMark(WaterMark waterMark) {
            this.waterMark = waterMark;
        }

        public Push getPush() {
            if(push == null){
                return new Push(false); //默认关闭推送开关
            }
            return push;
        }

        public void setPush(Push push) {
            this.push = push;
        }

        public QrCode getQrCode() {
            return qrCode;
        }

        public void setQrCode(QrCode qrCode) {
            this.qrCode = qrCode;
        }

        public Device getDevice() {
            return device;
        }

        public void setDevice(Device device) {
            this.device = device;
        }

        public RemoteControl getRemoteControl() {
            // The fallback flag true matches the constructor's RemoteControl(true), so a null
            // field and a fresh default read alike here.
            if (remoteControl == null) {
                return new RemoteControl(true); //默认允许远程协助
            }
            return remoteControl;
        }

        public void setRemoteControl(RemoteControl remoteControl) {
            this.remoteControl = remoteControl;
        }

        public Password getPassword() {
            // Can return null, since no default is created;
            // FeatureConfigManager.getPasswordSecurityLevel checks for that before reading the
            // level.
            return password;
        }

        public void setPassword(Password password) {
            this.password = password;
        }

        public LockAccount getLockAccount() {
            return lockAccount;
        }

        public void setLockAccount(LockAccount lockAccount) {
            this.lockAccount = lockAccount;
        }

        public Security getSecurity() {
            return security;
        }

        public void setSecurity(Security security) {
            this.security = security;
        }

        public LDAPLogin getLdapLogin() {
            return ldapLogin;
        }

        public void setLdapLogin(LDAPLogin ldapLogin) {
            this.ldapLogin = ldapLogin;
        }

        public Rcsr getRcsr() {
            return rcsr;
        }

        public void setRcsr(Rcsr rcsr) {
            this.rcsr = rcsr;
        }

        public Monitor getMonitor() {
            return monitor;
        }

        public void setMonitor(Monitor monitor) {
            this.monitor = monitor;
        }

        public ScreenshotWatermark getScreenshotWatermark() {
            return screenshotWatermark;
        }

        public void setScreenshotWatermark(ScreenshotWatermark screenshotWatermark) {
            this.screenshotWatermark = screenshotWatermark;
        }

        public SystemInit getSystemInit() {
            return systemInit;
        }

        public void setSystemInit(SystemInit systemInit) {
            this.systemInit = systemInit;
        }
    }
}
