/*
 * Mutable row model for the home lists, whose adapters compare its string flags to "1". Both
 * adapters call equals on IsCat and IsShow, and PgHomeListAdapter also on IsImg, so these must be
 * set before a row reaches them.
 */
package com.valrera.latest.valrera_latest;

public class PgHome {

    int Id;
    String Name;
    String IsNew;
    /**
     * "1" selects the category row layout in both adapters.
     */
    String IsCat;
    /**
     * "1" makes the lock icon visible.
     */
    String IsShow;
    String IsImg;
    int  GroupId;
    public PgHome(){

    }

    public PgHome(String Nm){
        this.Name=Nm;
    }

    public PgHome(int id, String Nm){
        this.Id=id; this.Name=Nm;
    }

    public void SetId(int Id){
        this.Id=Id;
    }

    public int GetId(){
        return this.Id;
    }

    public void SetName(String Name){
        this.Name=Name;
    }

    public String GetName(){
        return this.Name;
    }

    public void SetIsNew(String IsNew){
        this.IsNew=IsNew;
    }

    public String GetIsNew(){
        return this.IsNew;
    }

    public void SetIsCat(String IsCat){
        this.IsCat=IsCat;
    }

    public String GetIsCat(){
        return this.IsCat;
    }

    public void SetIsShow(String IsShow){
        this.IsShow=IsShow;
    }

    public String GetIsShow(){
        return this.IsShow;
    }

    public void SetIsImg(String IsImg){
        this.IsImg=IsImg;
    }

    public String GetIsImg(){
        return this.IsImg;
    }

    public void SetGroupId(int GroupId){
        this.GroupId=GroupId;
    }

    public int GetGroupId(){
        return this.GroupId;
    }

}
