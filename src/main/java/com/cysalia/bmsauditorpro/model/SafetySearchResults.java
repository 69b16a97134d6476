/*
 * Mutable record gathering, for one row, library and template identifiers, category, record and
 * user ids, two uname/pass pairs, parent and child ids, answer data such as text, notes, dates and
 * long answers, and two Android Uri values. Nothing is computed: every method either stores its
 * argument or returns a field. Fields given an initial "" read back as an empty string until set,
 * those without one read back as null, and image reads back as 0.
 */
package com.cysalia.bmsauditorpro.model;

import android.net.Uri;

public class SafetySearchResults {


    private String industry;
    /**
     * The getters for id, type, tempname, ok, yes, notes, legal, text value, date and long answer
     * return "" rather than null until a setter stores something else.
     */
    private String id = "";
    private String libid;
    private String libname;
    private String uname1;
    private String pass1;
    private String uname2;
    private String pass2;
    private String notess;
    private String uniqueid;
    private String catid ;
    private String recordid;
    private String userid;
    private String showfooter;
    private String child_id;
    private String parent_Id;
    private String type = "";
    private String element = "";
    private String elmnt = "";
    private String tempname = "";
    private String temp = "";
    private String ok = "";
    private String yes = "";
    /**
     * Primitive int, so getImage returns 0 until setImage is called.
     */
    private int image;
    private String notes = "";
    private String legal = "";
    private String txtVal = "";
    private String ans_id;
    private String date_value = "";
    private String long_ans_value = "";
    /**
     * Both Uri fields start null; setSktchUri and setSignUri store the reference exactly as
     * passed.
     */
    private Uri Sktch_uri;
    private Uri Sign_uri;

    public void setType(String type) {
        this.type =type;
    }
    public String getType() {
        return type;
    }
    public void setSktchUri(Uri Uri)
    {
        this.Sktch_uri = Uri;
    }
    public Uri getSktchUri() {
        return Sktch_uri;
    }
    public void setSignUri(Uri Uri)
    {
        this.Sign_uri = Uri;
    }
    public Uri getSignUri() {
        return Sign_uri;
    }

    public void setTempName(String tempname) {
        this.tempname =tempname;
    }
    public String getTempName() {
        return tempname;
    }

     public void setLongAns(String long_ans_value) {
        this.long_ans_value =long_ans_value;
    }
    public String getLongAns() {
        return long_ans_value;
    }
    public void setDateValue(String date_value) {
        this.date_value =date_value;
    }
    public String getDateValue() {
        return date_value;
    }
    /**
     * The argument goes into elmnt, the field getElement reads, so a value set here comes back
     * from getElement.
     */
    public void setElement(String element) {
        this.elmnt =element;
    }
    public String getElement() {
        return elmnt;
    }
    public void setOk(String tempname) {
        this.ok =tempname;
    }
    public String getOk() {
        return ok;
    }
    public void setYes(String tempname) {
        this.yes =tempname;
    }
    public String getYes() {
        return yes;
    }

    public void setImage(int image) {
        this.image =image;
    }
    public int getImage() {
        return image;
    }

    public void setId(String id) {
        this.id =id;
    }
    public String getId() {
        return id;
    }
    public void setNotes(String notes) {
        this.notes =notes;
    }
    public String getNotes() {
        return notes;
    }
    public void setlegal(String legal) {
        this.legal=legal;
    }
    public String getlegal() {
        return legal;
    }
    public void setTextValue(String txtVal) {
        this.txtVal=txtVal;
    }
    public String getTextValue() {
        return txtVal;
    }
    /**
     * The text position is held in ans_id, has no initial value, and getTextPosition returns null
     * until this is called.
     */
    public void setTextPosition(String ans_id) {
        this.ans_id=ans_id;
    }
    public String getTextPosition() {
        return ans_id;
    }
    /**
     * Industry, notess, unique id, show-footer, child and parent ids have no initial value, so
     * their getters return null until set.
     */
    public void setIndustry(String industry) {
        this.industry=industry;
    }
    public String getIndustry() {
        return industry;
    }
    public void setNotess(String notess) {
        this.notess=notess;
    }
    public String getNotess() {
        return notess;
    }
    public void setUnqId(String uniqueid) {
        this.uniqueid=uniqueid;
    }
    public String getUnqId() {
        return uniqueid;
    }
    public void setShowFooter(String showfooter) {
        this.showfooter=showfooter;
    }
    /**
     * The getter is spelled getshowFooter while the setter is setShowFooter, so callers must use
     * these exact names.
     */
    public String getshowFooter() {
        return showfooter;
    }
    public void setChildId(String child_id) {
        this.child_id=child_id;
    }
    public String getChildId() {
        return child_id;
    }
    public void setParentId(String parent_Id) {
        this.parent_Id=parent_Id;
    }
    public String getparentId() {
        return parent_Id;
    }




    /**
     * Library id and name, the two uname/pass pairs, and the category, record and user ids
     * likewise start null; each setter overwrites its field with no validation.
     */
    public String getLibid() {
        return libid;
    }

    public void setLibid(String libid) {
        this.libid = libid;
    }
    public String getLibname() {
        return libname;
    }

    public void setLibname(String libname) {
        this.libname = libname;
    }
    public String getUname1() {
        return uname1;
    }

    public void setUname1(String uname1) {
        this.uname1 = uname1;
    }

    public String getPass1() {
        return pass1;
    }

    public void setPass1(String pass1) {
        this.pass1 = pass1;
    }

    public String getUname2() {
        return uname2;
    }

    public void setUname2(String uname2) {
        this.uname2 = uname2;
    }

    public String getPass2() {
        return pass2;
    }

    public void setPass2(String pass2) {
        this.pass2 = pass2;
    }

   // Category

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


}
