// Shared by the local pages: shows the page's title and the values in its query, and offers the
// bridge calls of the screen's "android" interface as plain buttons.
function query() {
    var q = {};
    var s = location.search.substring(1);
    if (s) {
        s.split('&').forEach(function (p) {
            var kv = p.split('=');
            q[decodeURIComponent(kv[0])] = decodeURIComponent(kv[1] || '');
        });
    }
    return q;
}

function show(text) {
    document.getElementById('out').textContent = text;
}

// calls: [[label, function], ...]
function page(title, calls) {
    document.title = title;
    var body = document.body;
    var h = document.createElement('h1');
    h.textContent = title;
    body.appendChild(h);
    var q = query();
    for (var k in q) {
        var p = document.createElement('p');
        p.textContent = k + ': ' + q[k];
        body.appendChild(p);
    }
    calls.forEach(function (c) {
        var b = document.createElement('button');
        b.textContent = c[0];
        b.onclick = c[1];
        body.appendChild(b);
    });
    var out = document.createElement('p');
    out.id = 'out';
    body.appendChild(out);
}

// The bridge calls, one per @JavascriptInterface method.
var call = {
    titleBack: ['返回', function () { android.titleBack(); }],
    getToken: ['获取令牌', function () { show(android.getToken()); }],
    jumptoactivity: ['重新登录', function () { android.jumptoactivity(); }],
    showInfoFromJs: ['提示', function () { android.showInfoFromJs(document.title); }],
    jumptocustomer: ['联系客服', function () { android.jumptocustomer(); }],
    choosePicture: ['相册', function () { android.choosePicture(); }],
    chooseCamera: ['拍照', function () { android.chooseCamera(); }],
    resetPayPassword: ['设置支付密码', function () { android.pushNativePageAndGoOrder(1); }],
    recharge: ['充值', function () { android.pushNativePageAndGoOrder(2); }],
    showSelectDialog: ['上传图片', function () { android.showSelectDialog(); }],
    share: ['分享', function () {
        var q = query();
        android.showShareSelectDialog(JSON.stringify({productId: q.productId || q.id, categoryId: q.cateId || q.categoryId}));
    }]
};
