/*
 * Extends UserBase with a full profile: personal details, verification flags, media, follow and
 * blacklist state, and match data. Most members are plain getter and setter pairs, and 0/1 ints
 * stand in for booleans. Two members do more. setIsFreePay stores its value and, when that value
 * is 1, posts a HiddenSuperSayHelloBtnEvent on the shared EventBusHelper bus so subscribers can
 * react. getBirthday clamps a day that is too large for its month and writes the corrected text
 * back into the field, so this getter changes object state.
 */
package com.app.model;

import com.app.event.HiddenSuperSayHelloBtnEvent;
import com.app.util.EventBusHelper;
import com.yy.util.date.DateUtils;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户基础资料（足够用户交互）
 */

public class User extends UserBase {

    /**
     * Read by Java serialization when User objects are serialized; the static getSerialversionuid
     * below also exposes it.
     */
    private static final long serialVersionUID = 9104163732945630532L;
    // 个人资料
    private String name;
    private String password;// 登录密码
    private String iLikeType;// 他喜欢什么类型
    private String houseStatus;//住房状况
    private String childStatus;//子女状况
    private String mobile;// 用户手机号码
    private String cardNo;// 用户身份证号码
    private String account;// 用户账号
    private int isFollow;//是否已关注:0(没有关注)，1(已关注)
    private int isBlackList;//是否在黑名单：0(不在)，1(在)
    private int infoLevel;// 资料完整度
    private int isBuyInsurance;//是否已买相依保
    private int isShowLoveInsurance;//是否显示相依保
    private int isVerifyQQ;//是否已验证QQ
    private int isMatchmakerUser;//是否是媒婆
    private int isOnlineService;//是否是在线客服 1是0否
    private List<SeeMe> listSeeMe;// 谁看过我
    private ArrayList<String> listHobby;// 个人资料兴趣爱好
    private ArrayList<String> listDisposition;// 个人资料性格特点
    private ArrayList<String> listLable;// 自定义标签
    private String infoText;// 个人信息
    private String moreInfoText;//更多个人信息
    private List<Image> listImage;// 用户图片列表
    private MatcherInfo matcherInfo;// 匹配了我的用户个人资料
    private int beanCurrencyCount;// 绿豆的数量
    private String yiDiLian;//亦第恋平台
    private String premaritalSex;//婚前性行为
    private String parentsLiveWith;//父母同住
    private String birthday;// 生日
    private Area nativePlace;// 籍贯
    private String loginTime;//最后登录时间
    private String nameState;//离婚状态
    /**
     * The explicit 0 matches Java's default for int, so a user built without this data reads as
     * not in that state.
     */
    private int onlineState = 0; //是否为VIP在线状态标记
    private int monologueState = 0; //是否为独白状态
    private int bloodType;// 血型
    private int isVerifyIdentity;//是否已验证身份 1是0否
    private int isVerifyServiceman;//是否已验证客服 1是0否
    private int isVerifyMobile;//是否验证有效手机号 1是0否
    private int isVerifyVideo = 0; //是否已视频认证
    private long followNum;// 关注数
    private CareAbout careAbout;//我的关注
    private String audioUrl;// 语音下载地址
    private long audioTime;// 语音时间(单位秒)
    private int isSetLabel;//是否已设置标签 1是0否
    private int matchQaNum;//共同回答问题的数量
    private int isDazzleColour;//是否是炫彩 1是0否 
    private RecordVideoUser recordVideoUser;
    /**
     * Unlike the other int fields, this one starts at -1, so a value that was never assigned can
     * be told apart from 0 days.
     */
    private int daysRemaining = -1; // 上月到期时间
    private String monthlyValidTime; // 当前月到期时间
    private int matchLevel;
    private String charm;//魅力值
    private int isPraise;//是否被赞过（1：是，0：否）
    private int isSayHi;//是否打招呼过（1：是，0：否）
    /**
     * Assigning this through setIsFreePay can also broadcast an event, unlike the other setters.
     */
    private int isFreePay;// 是否付费
    
    
    
	/**
	 * @ 获取 isFreePay 的值.
	 * @ return the isFreePay
	 */
	public int getIsFreePay() {
		return isFreePay;
	}
	/**
	 * @ 设置 isFreePay 的值.
	 * @ param isFreePay the isFreePay to set
	 */
	public void setIsFreePay(int isFreePay) {
		// The field is assigned before the post, so the new value is already in place when the
		// event goes out.
		this.isFreePay = isFreePay;
		// Only the exact value 1 posts the event. Any other value, including a later change back
		// to 0, just stores the number and posts nothing.
		if (isFreePay==1) {
			EventBusHelper.getDefault().post(new HiddenSuperSayHelloBtnEvent());
		}
	}
	public RecordVideoUser getRecordVideoUser() {
		return recordVideoUser;
	}
	public void setRecordVideoUser(RecordVideoUser recordVideoUser) {
		this.recordVideoUser = recordVideoUser;
	}
	public String getCharm() {
		return charm;
	}
	public void setCharm(String charm) {
		this.charm = charm;
	}
	public String getBirthday() {
        // An empty birthday returns "" and leaves the field untouched.
        if (StringUtils.isEmpty(birthday))
        	return "";
        // Only text that splits into exactly three hyphen-separated parts is normalised. Other
        // shapes, such as "1990-05", skip to the final return unchanged.
        String[] arr = birthday.split("-");
        if (arr != null && arr.length == 3) {
            StringBuffer tempBirthday = new StringBuffer();
            String year = arr[0];
            String month = arr[1];
            String day = arr[2];
            // The month is compared as two-digit text, so a month written as "2" without a leading
            // zero skips this check. A non-numeric day makes Integer.valueOf throw
            // NumberFormatException out of the getter.
            if ("02".equals(month)) {
                // Only days above 29 are clamped, so "1990-02-29" is kept as is. "1990-02-30" has
                // its day replaced by whatever DateUtils.calculationDaysOfMonth(1990, 2) returns.
                if (Integer.valueOf(day) > 29) {
                    // 处理2月份出现日期超过29天的问题,取得该月最大天数
                    int days = DateUtils.calculationDaysOfMonth(Integer.valueOf(year), Integer.valueOf(month));
                    arr[2] = String.valueOf(days);
                }
            } else if ("04".equals(month) || "06".equals(month) || "09".equals(month) || "11".equals(month)) {
                // For example, "2021-04-31" exceeds 30, so its day becomes the count DateUtils
                // gives for April 2021.
                if (Integer.valueOf(day) > 30) {
                    // 处理4、6、9、11月份出现日期超过30天的问题
                    int days = DateUtils.calculationDaysOfMonth(Integer.valueOf(year), Integer.valueOf(month));
                    arr[2] = String.valueOf(days);
                }
            }
            // The text is rebuilt even when no part changed; rejoining three hyphen-split parts
            // then yields the same string.
            tempBirthday.append(arr[0]).append("-").append(arr[1]).append("-").append(arr[2]);
            // The assignment stores the result in the field as well as returning it, so later
            // calls and anything else reading the field see the corrected date.
            return birthday = tempBirthday.toString();
        }
        // Reached only when the split does not give three parts; the original text is returned as
        // stored.
        return birthday;
    }
    public void setBirthday(String birthday) {
        // Stores the raw text; any month-length correction happens later, in getBirthday.
        this.birthday = birthday;
    }
	public String getHouseStatus() {
		return houseStatus;
	}
	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}
	public String getChildStatus() {
		return childStatus;
	}
	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * The stored list itself is returned, not a copy, so a caller's edits change this user's data;
     * the list fields stay null until set.
     */
    public ArrayList<String> getListHobby() {
        return listHobby;
    }
    public void setListHobby(ArrayList<String> listHobby) {
        this.listHobby = listHobby;
    }
    public ArrayList<String> getListDisposition() {
        return listDisposition;
    }
    public void setListDisposition(ArrayList<String> listDisposition) {
        this.listDisposition = listDisposition;
    }
    public List<Image> getListImage() {
        return listImage;
    }
    public void setListImage(List<Image> listImage) {
        this.listImage = listImage;
    }
    public MatcherInfo getMatcherInfo() {
        return matcherInfo;
    }
    public void setMatcherInfo(MatcherInfo matcherInfo) {
        this.matcherInfo = matcherInfo;
    }
    /**
     * A static accessor for the serialization constant; it does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
	public String getiLikeType() {
		return iLikeType;
	}
	public void setiLikeType(String iLikeType) {
		this.iLikeType = iLikeType;
	}
	public int getInfoLevel() {
		return infoLevel;
	}
	public void setInfoLevel(int infoLevel) {
		this.infoLevel = infoLevel;
	}
	public int getBeanCurrencyCount() {
		return beanCurrencyCount;
	}
	public void setBeanCurrencyCount(int beanCurrencyCount) {
		this.beanCurrencyCount = beanCurrencyCount;
	}
	public List<SeeMe> getListSeeMe() {
		return listSeeMe;
	}
	public void setListSeeMe(List<SeeMe> listSeeMe) {
		this.listSeeMe = listSeeMe;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public int getIsBlackList() {
		return isBlackList;
	}
	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}
	public String getYiDiLian() {
		return yiDiLian;
	}
	public void setYiDiLian(String yiDiLian) {
		this.yiDiLian = yiDiLian;
	}
	public String getPremaritalSex() {
		return premaritalSex;
	}
	public void setPremaritalSex(String premaritalSex) {
		this.premaritalSex = premaritalSex;
	}
	public String getParentsLiveWith() {
		return parentsLiveWith;
	}
	public void setParentsLiveWith(String parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public String getNameState() {
		return nameState;
	}
	public void setNameState(String nameState) {
		this.nameState = nameState;
	}
	public int getMonologueState() {
		return monologueState;
	}
	public void setMonologueState(int monologueState) {
		this.monologueState = monologueState;
	}
	public int getOnlineState() {
		return onlineState;
	}
	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}
	/**
	 * This class has no matching setter, so code using these accessors can read the value but not
	 * change it.
	 */
	public int getIsOnlineService() {
		return isOnlineService;
	}
	public int getIsMatchmakerUser() {
		return isMatchmakerUser;
	}
	public void setIsMatchmakerUser(int isMatchmakerUser) {
		this.isMatchmakerUser = isMatchmakerUser;
	}
	public int getBloodType() {
		return bloodType;
	}
	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}
	public Area getNativePlace() {
		return nativePlace;
	}
	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}
	public int getIsVerifyIdentity() {
		return isVerifyIdentity;
	}
	public void setIsVerifyIdentity(int isVerifyIdentity) {
		this.isVerifyIdentity = isVerifyIdentity;
	}
	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}
	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public long getFollowNum() {
		return followNum;
	}
	public void setFollowNum(long followNum) {
		this.followNum = followNum;
	}
	public int getIsVerifyServiceman() {
		return isVerifyServiceman;
	}
	public void setIsVerifyServiceman(int isVerifyServiceman) {
		this.isVerifyServiceman = isVerifyServiceman;
	}
	public CareAbout getCareAbout() {
		return careAbout;
	}
	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}
	public int getIsShowLoveInsurance() {
		return isShowLoveInsurance;
	}
	public void setIsShowLoveInsurance(int isShowLoveInsurance) {
		this.isShowLoveInsurance = isShowLoveInsurance;
	}
	public int getIsBuyInsurance() {
		return isBuyInsurance;
	}
	public void setIsBuyInsurance(int isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}
	public int getIsVerifyQQ() {
		return isVerifyQQ;
	}
	public void setIsVerifyQQ(int isVerifyQQ) {
		this.isVerifyQQ = isVerifyQQ;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	public long getAudioTime() {
		return audioTime;
	}
	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}
	public ArrayList<String> getListLable() {
		return listLable;
	}
	public void setListLable(ArrayList<String> listLable) {
		this.listLable = listLable;
	}
	public String getInfoText() {
		return infoText;
	}
	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}
	public String getMoreInfoText() {
		return moreInfoText;
	}
	public void setMoreInfoText(String moreInfoText) {
		this.moreInfoText = moreInfoText;
	}
	public int getIsSetLabel() {
		return isSetLabel;
	}
	public void setIsSetLabel(int isSetLabel) {
		this.isSetLabel = isSetLabel;
	}
	public int getMatchQaNum() {
		return matchQaNum;
	}
	public void setMatchQaNum(int matchQaNum) {
		this.matchQaNum = matchQaNum;
	}
	public int getIsDazzleColour() {
		return isDazzleColour;
	}
	public void setIsDazzleColour(int isDazzleColour) {
		this.isDazzleColour = isDazzleColour;
	}
    public int getIsVerifyVideo() {
        return isVerifyVideo;
    }
    public void setIsVerifyVideo(int isVerifyVideo) {
        this.isVerifyVideo = isVerifyVideo;
    }
    /**
     * Callers should expect -1 here when no value was ever set, because of the field's
     * initialiser.
     */
    public int getDaysRemaining() {
        return daysRemaining;
    }
    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }
    public String getMonthlyValidTime() {
        return monthlyValidTime;
    }
    public void setMonthlyValidTime(String monthlyValidTime) {
        this.monthlyValidTime = monthlyValidTime;
    }
	public int getMatchLevel() {
		return matchLevel;
	}
	public void setMatchLevel(int matchLevel) {
		this.matchLevel = matchLevel;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public int getIsSayHi() {
		return isSayHi;
	}
	public void setIsSayHi(int isSayHi) {
		this.isSayHi = isSayHi;
	}
}
