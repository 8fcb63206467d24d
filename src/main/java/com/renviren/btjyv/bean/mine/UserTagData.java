/*
 * Groups user tags into two lists, hobby tags and personality tags.
 */
package com.renviren.btjyv.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class UserTagData {
    public List<UserTag> hobby;
    public List<UserTag> personality;
}
