// Stand-in for CityPickerView (com.lljjcoder citypicker): its region table, a small sample.
package com.lljjcoder.style.citypickerview;

/** One entry per province: "province:city=district,district;city=district,...". */
final class CityData {
    static final String[] PROVINCES = {
            "北京市:北京市=东城区,西城区,朝阳区,海淀区",
            "上海市:上海市=黄浦区,徐汇区,静安区,浦东新区",
            "广东省:广州市=天河区,越秀区,海珠区;深圳市=福田区,南山区,罗湖区;珠海市=香洲区,斗门区,金湾区",
            "浙江省:杭州市=上城区,西湖区,滨江区;宁波市=海曙区,江北区,鄞州区",
            "江苏省:南京市=玄武区,秦淮区,鼓楼区;苏州市=姑苏区,吴中区,虎丘区",
            "四川省:成都市=锦江区,青羊区,武侯区;绵阳市=涪城区,游仙区,安州区",
    };
}
