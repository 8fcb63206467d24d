/*
 * Holds the home filter choices sex, identification and keyword; Lombok adds accessors and a
 * no-arg constructor beside the explicit all-fields one.
 */
package com.renviren.btjyv.bean.home;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 首页筛选弹窗实体
 */
@NoArgsConstructor
@Setter
@Getter
public class HomeFilter {
    public int sex;
    public int identification;
    public String keyword;

    public HomeFilter(int sex, int identification, String keyword) {
        this.sex = sex;
        this.identification = identification;
        this.keyword = keyword;
    }
}
