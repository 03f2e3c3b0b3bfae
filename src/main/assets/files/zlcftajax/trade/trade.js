/* 交易网页的公共脚本(area trade)：交易请求(reqlinktype=1, 按 tokentype 带交易 Token)、表格显示 */
function tztTradeReq(params, cb) {
    tztReq('reqlinktype=1&' + params, function (json) {
        if (parseInt(json.ERRORNO, 10) < 0) {
            cb(null, json.ERRORMESSAGE || '请求失败');
            return;
        }
        cb(json, '');
    });
}
/* 整个表格：表头一行，之后每行一条；cols 为要显示的列号(省略时全部) */
function tztTable(id, params, cols, rowHtml) {
    var e = document.getElementById(id);
    if (!e) return;
    tztTradeReq(params, function (json, err) {
        if (!json) { e.innerHTML = err; return; }
        var rows = tztGrid(json.GRID), html = '<table border="1" cellspacing="0">';
        if (rows.length <= 1) { e.innerHTML = '没有记录'; return; }
        for (var i = 0; i < rows.length; i++) {
            var c = cols || rows[i].map(function (v, k) { return k; });
            html += '<tr>';
            for (var k = 0; k < c.length; k++)
                html += (i == 0 ? '<th>' : '<td>') + rows[i][c[k]] + (i == 0 ? '</th>' : '</td>');
            if (rowHtml) html += (i == 0 ? '<th></th>' : '<td>' + rowHtml(rows[i], json) + '</td>');
            html += '</tr>';
        }
        e.innerHTML = html + '</table>';
    });
}
