/*
 * Holds the data of a click action: an action type, a target id, an action value, an sdkurl and an
 * extension object. Each field has a plain setter and getter with no checks or defaults, so any
 * field never set stays null.
 */
package com.zalronix.bean;

public class CustomItemClickInfo {
  private String actionType;
  private String targetId;
  private String sdkurl;
  private String actionValue;
  private ActionExtEntity actionExt;
  
  /**
   * An inner, non-static class, so creating one needs an enclosing CustomItemClickInfo instance.
   * Its sdkurl is a separate field from the outer sdkurl.
   */
  public class ActionExtEntity{
      private String url;
      private String sdkurl;

      public void setUrl(String url) {
          this.url = url;
      }

      public String getUrl() {
          return url;
      }

      public void setSdkurl(String sdkurl) {
          this.sdkurl = sdkurl;
      }

      public String getSdkurl() {
          return sdkurl;
      }
  }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSdkurl(String sdkurl) {
        this.sdkurl = sdkurl;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setActionExt(ActionExtEntity actionExt) {
        this.actionExt = actionExt;
    }

    public String getActionType() {
        return actionType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSdkurl() {
        return sdkurl;
    }

    public String getActionValue() {
        return actionValue;
    }

    public ActionExtEntity getActionExt() {
        return actionExt;
    }
}
