/*
 * Gson maps one event's vote-detail JSON response onto these fields, using @SerializedName to turn
 * snake_case keys into Java names. errno and errmsg carry the status, and the other fields
 * describe the event, its reporter, the up and down vote counts, the button and a start and end
 * time. A key missing from the JSON leaves its field at the Java default, null for strings and 0
 * for numbers.
 */
package com.didi.sdk.keyreport.unity.fromserver;

import com.google.gson.annotations.SerializedName;

public class EventVoteDetail {

  @SerializedName(value = "errno")
  public int errno;

  @SerializedName(value = "errmsg")
  public String errmsg;

  @SerializedName(value = "search_id")
  public String searchId;

  @SerializedName(value = "event_id")
  public String eventId;

  @SerializedName(value = "report_type")
  public String reportType;

  @SerializedName(value = "report_title")
  public String reportTitle;

  @SerializedName(value = "event_brief")
  public String eventBrief;

  @SerializedName(value = "reporter_brief")
  public String reporterBrief;

  /**
   * Read as an int, so the JSON value must be numeric; a JSON true or false here makes Gson fail
   * the whole parse.
   */
  @SerializedName(value = "reporter_verified")
  public int reporterVerified;

  @SerializedName(value = "last_update_brief")
  public String lastUpdateBrief;

  @SerializedName(value = "up_num")
  public int upNum;

  @SerializedName(value = "down_num")
  public int downNum;

  /**
   * The JSON key report_button is stored under a field named for its description.
   */
  @SerializedName(value = "report_button")
  public String reportButtonDescription;

  /**
   * These are long, so JSON values above 2147483647 parse without overflow, unlike the int fields.
   */
  @SerializedName(value = "start_time")
  public long startTime;

  @SerializedName(value = "end_time")
  public long endTime;

  @SerializedName(value = "button_type")
  public String buttonType;

  @Override
  public String toString() {
    return "EventVoteDetail{" +
        "errno=" + errno +
        ", errmsg='" + errmsg + '\'' +
        ", searchId='" + searchId + '\'' +
        ", eventId='" + eventId + '\'' +
        ", reportType='" + reportType + '\'' +
        ", reportTitle='" + reportTitle + '\'' +
        ", eventBrief='" + eventBrief + '\'' +
        ", reporterBrief='" + reporterBrief + '\'' +
        ", reporterVerified=" + reporterVerified +
        ", lastUpdateBrief='" + lastUpdateBrief + '\'' +
        ", upNum=" + upNum +
        ", downNum=" + downNum +
        ", reportButtonDescription='" + reportButtonDescription + '\'' +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", buttonType='" + buttonType + '\'' +
        '}';
  }
}
