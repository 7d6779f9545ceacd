/*
 * Turns a tree of checked service bags into a GetSignPriceBean request. getCheckBag looks at each
 * checked top-level bag and either adds the whole bag id to serviceBags or adds single checked
 * items to serviceItems. In both cases it records the matching ServiceItem entries in bagItems.
 * setServiceItems covers the whole-bag case by flattening the bag's items and all nested sub-bags
 * recursively.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.vo.ServiceItem;
import com.ralbedor.healthserviceresident.vo.yuanyousign.GetSignPriceBean;
import com.ralbedor.healthserviceresident.vo.yuanyousign.ServiceBagBean;
import com.ralbedor.healthserviceresident.vo.yuanyousign.ServiceItemBean;
import com.ralbedor.healthserviceresident.vo.yuanyousign.ServiceItemsBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceBagTools {

    /**
     * data must be non-null, and every bag must return non-null item and sub-bag lists. Unchecked
     * top-level bags are skipped, and output keeps the input order.
     */
    public static GetSignPriceBean getCheckBag(String idCard, String signDoctorCode, String qytdbh, List<ServiceBagBean> data){
        GetSignPriceBean bean = new GetSignPriceBean();
        List<String> serviceBags = new ArrayList<>();//服务包列表
        List<ServiceItemsBean> serviceItems = new ArrayList<>();//服务项列表
        List<ServiceItem> bagItems = new ArrayList<>();//服务包内服务项列表
        // A whole bag is chosen in three cases: it has only sub-bags and one of them is checked;
        // it has items and all of them are checked; or it has neither. In every other case the
        // fallback below runs.
        for (ServiceBagBean item:data){
            //如果外层服务包已选中
            if (item.isCheck()){
                //获取子集服务包数量
                int subBags = item.getSubBags().size();
                //判断标识
                boolean isFoundFlag = false;
                //如果有子集服务包
                if (subBags>0&&item.getItems().size()==0){
                    //判断子集服务包中是否有选中的子集服务包
                    for (ServiceBagBean subBagItem:item.getSubBags()){
                        //如果找到，直接停止循环
                        if (subBagItem.isCheck()) {
                            isFoundFlag = true;
                            break;
                        }
                    }
                    //如果找到子集服务包中被选中的子项目
                    if (isFoundFlag) {
                        //直接将此服务包加入到服务包列表中
                        serviceBags.add(item.getID());
                        setServiceItems(item,bagItems);
                        //同时设置标识,不在查找内部是否有选中项
                        isFoundFlag = true;
                    }
                }else if (item.getItems().size()!=0){
                    // Example: 3 items all checked make the whole bag; 2 of 3 checked leave
                    // isFoundFlag false and go to the fallback.
                    int itemsCounts = 0;
                    //判断下级服务项目是否都被选中
                    for (ServiceItemBean itemItem:item.getItems()){
                        if (itemItem.isCheck()) itemsCounts++;
                    }
                    //判断是当前是否项目都被选中的
                    if (itemsCounts==item.getItems().size()){
                        //直接将此服务包加入到服务包列表中
                        serviceBags.add(item.getID());
                        setServiceItems(item,bagItems);
                        //同时设置标识,不在查找内部是否有选中项
                        isFoundFlag = true;
                    }
                }else if (item.getSubBags().size()==0&&item.getItems().size()==0){
                    // An empty checked bag is taken whole; setServiceItems adds nothing for it.
                    serviceBags.add(item.getID());
                    setServiceItems(item,bagItems);
                    isFoundFlag = true;
                }

                /** 当第一层的服务子项和子集包中没有被选中的子项时，则查找内部是否有选中项*/
                if (!isFoundFlag){
                    // Fallback: one checked sub-bag still selects the whole bag with all its
                    // items, even if only some of those items were checked.
                    boolean isFoundSubBag = false;
                    for (ServiceBagBean subBagsItem:item.getSubBags()){
                        if (subBagsItem.isCheck()){
                            serviceBags.add(item.getID());
                            setServiceItems(item,bagItems);
                            //同时设置标识,不在查找内部是否有选中项
                            isFoundSubBag = true;
                            break;
                        }
                    }
                    /** 如果没有选中的子集服务包，则查找是否存在选中的服务项目 */
                    if (!isFoundSubBag){
                        // Reached only when no sub-bag is checked. Each checked item is sent on
                        // its own under its parent bag id. Example: a bag with 3 items, 2 of them
                        // checked, gives two ServiceItemsBean and two ServiceItem entries, and its
                        // id stays out of serviceBags.
                        for (ServiceItemBean subItemItem:item.getItems()){
                            if (subItemItem.isCheck()){
                                ServiceItemsBean bean_item = new ServiceItemsBean();
                                bean_item.setBagId(item.getID());
                                bean_item.setItemId(subItemItem.getItem().getId());
                                bean_item.setServiceCount(subItemItem.getServiceCount());
                                serviceItems.add(bean_item);

                                /** 服务包内服务项对象 */
                                ServiceItem bagItem = new ServiceItem();
                                bagItem.setBagId(item.getID());
                                bagItem.setItem(subItemItem.getItem());
                                bagItem.setServiceCount(bean_item.getServiceCount());
                                bagItems.add(bagItem);
                            }
                        }
                    }
                }
            }
        }
        // The lists are set even when empty; with no checked bag, all three lists are empty.
        bean.setServiceBags(serviceBags);
        bean.setServiceItems(serviceItems);
        bean.setQYTDBH(qytdbh);
        bean.setQYYSBM(signDoctorCode);
        bean.setZJHM(idCard);
        bean.setServiceBagItems(bagItems);//添加服务包中对应的服务项信息（为计算服务的消耗数量）
        return bean;
    }

    /**
     * Depth-first: a bag's own items come first, then each sub-bag in turn. Check state is
     * ignored, so every item in the subtree is added under its own bag's id.
     */
    private static void setServiceItems(ServiceBagBean item,List<ServiceItem> bagItems) {
        for (ServiceItemBean itemItem : item.getItems()){
            ServiceItem bagItem = new ServiceItem();
            bagItem.setBagId(item.getID());
            bagItem.setItem(itemItem.getItem());
            bagItem.setServiceCount(itemItem.getServiceCount());
            bagItems.add(bagItem);
        }
        for (ServiceBagBean subBag_item : item.getSubBags()){
            setServiceItems(subBag_item,bagItems);
        }
    }
}
