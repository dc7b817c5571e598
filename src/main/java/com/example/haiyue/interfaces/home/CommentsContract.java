/*
 * Pairs a view that receives a string result through getData with a presenter whose getData takes
 * a url and a data string.
 */
package com.example.haiyue.interfaces.home;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

public interface CommentsContract {

    interface  View extends IBaseView{

        void getData(String data);

    }
        interface Persenter extends IPersenter<View> {
            //获取数据
            void getData(String url,String data);


        }
}
