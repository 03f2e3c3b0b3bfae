/* 本地网页引擎的公共脚本：ajax 请求(/reqxml)、程序指令(http://action:...)、程序回调的函数 */
function tztReq(params, cb) { tztGet('/reqxml?' + params, cb); }
/* 程序的本地值(/reqlocal) */
function tztLocal(params, cb) { tztGet('/reqlocal?' + params, cb); }
function tztGet(url, cb) {
    var x = new XMLHttpRequest();
    x.open('GET', url, true);
    x.onreadystatechange = function () {
        if (x.readyState == 4 && x.status == 200) {
            var json = {};
            try { json = JSON.parse(x.responseText); } catch (e) { json = { ERRORNO: '-1', ERRORMESSAGE: '' + e }; }
            cb(json);
        }
    };
    x.send();
}
/* 发程序指令：交给程序的地址处理(TztWebViewClientListener / MyWebView.onJsOverrideUrlLoading) */
function tztAction(url) {
    if (window.MyWebView && window.MyWebView.onJsOverrideUrlLoading)
        window.MyWebView.onJsOverrideUrlLoading(url);
    else
        window.location.href = url;
}
function tztText(id, text) {
    var e = document.getElementById(id);
    if (e) e.innerHTML = text;
}
/* 按 data-req 取数据，画成列表 */
function tztLoadList(id, render) {
    var e = document.getElementById(id);
    if (!e) return;
    tztReq(e.getAttribute('data-req'), function (json) {
        if (parseInt(json.ERRORNO, 10) < 0) { e.innerHTML = json.ERRORMESSAGE || '读取失败'; return; }
        e.innerHTML = render(json);
    });
}
/* 表格数据 Grid：行以 \r\n 分开，每格以 | 结束 */
function tztGrid(text) {
    var rows = [], lines = (text || '').split('\r\n');
    for (var i = 0; i < lines.length; i++) {
        if (lines[i].length == 0) continue;
        var cells = lines[i].split('|');
        cells.pop();
        rows.push(cells);
    }
    return rows;
}
/* 程序回调 */
function GoBackOnLoad() { if (window.tztOnShow) tztOnShow(); }
function LoginOnLoad() { if (window.tztOnShow) tztOnShow(); }
function OnRefreshWebView() { if (window.tztOnShow) tztOnShow(); }
function dealRefreshTimer() { if (window.tztOnShow) tztOnShow(); }
function dycyBeforeBackDeal() {}
function getImgPriview(type) { tztText('photo', '证件照已保存(' + type + ')'); }
function setPhoneImageData(data) { tztText('photo', '<img src="data:image/jpeg;base64,' + data + '" width="120"/>'); }
function tztqrcodescanresult(result, msg) { tztText('video', '视频见证结果:' + result + ' ' + msg); }
function qrCode(code) { tztText('qrcode', '扫码结果:' + code); }
