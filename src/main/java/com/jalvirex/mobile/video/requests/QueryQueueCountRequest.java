package com.jalvirex.mobile.video.requests;

/**
 * 查询排队情况。排队状态由 CheckApplyAcceptedRequest（501575）轮询得到，
 * 本类在模块中只作为排队相关请求的日志标记。
 */
public class QueryQueueCountRequest {
}
