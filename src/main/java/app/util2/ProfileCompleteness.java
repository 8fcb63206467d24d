/*
 * Scores how complete a user's profile is as a whole-number percentage string. Each of the
 * fourteen checks adds one to a counter when its field is filled, with height and weight counting
 * together as one check. The count is then divided by 14 and formatted with no fraction digits.
 */
package app.util2;

import com.renviren.btjyv.bean.mine.UserDetail;

import java.text.NumberFormat;

import com.blankj.utilcode.util.StringUtils;

public class ProfileCompleteness {
    public static String calculateCompleteness(UserDetail myUserDetail){

        int ccc=0;
        // 头像
        if (!StringUtils.isEmpty(myUserDetail.getHandImg())){
            ccc++;
        }
        // 昵称
        if (!StringUtils.isEmpty(TextFormatUtils.formatNickName(myUserDetail.getNickName()))){
            ccc++;
        }
        // 个人独白
        if (!StringUtils.isEmpty(TextFormatUtils.formatMonolog(myUserDetail.getMonolog()))){
            ccc++;
        }
        // 生日
        if (!StringUtils.isEmpty(myUserDetail.getBirthday())){
            ccc++;
        }
        if (!StringUtils.isEmpty(myUserDetail.getSensibility())){
            ccc++;
        }
        // 身高或体重
        if (myUserDetail.getHeight()!=0||myUserDetail.getWeight()!=0){
            ccc++;
        }
        // 行业
        if (!StringUtils.isEmpty(myUserDetail.getVocation())){
            ccc++;
        }
        // 收入
        if (!StringUtils.isEmpty(myUserDetail.getIncome())){
            ccc++;
        }
        // 魅力部位
        if (!StringUtils.isEmpty(myUserDetail.getCharmpart())){
            ccc++;
        }
        // 同居状态
        if (!StringUtils.isEmpty(myUserDetail.getCohabit())){
            ccc++;
        }
        // 约会方式
        if (!StringUtils.isEmpty(myUserDetail.getTryst())){
            ccc++;
        }
        // 兴趣爱好
        if (!StringUtils.isEmpty(myUserDetail.getEnjoy())){
            ccc++;
        }
        // 风格
        if (!StringUtils.isEmpty(myUserDetail.getStyle())){
            ccc++;
        }

        //城市
        if (!StringUtils.isEmpty(myUserDetail.getResidence())){
            ccc++;
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // NumberFormat rounds half-even in the default locale and adds no percent sign. 5 of 14 is
        // 35.71, which gives 36, and 7 of 14 gives 50.
        return nf.format(((float)ccc/14)*100);
    }


}
