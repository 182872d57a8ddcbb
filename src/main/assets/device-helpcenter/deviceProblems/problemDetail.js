// { "framework": "Vue" }
// A device problem's help page: the problem id comes in the page URL (?id=...).
new Vue({
  el: '#root',
  data: { id: (weex.config.bundleUrl.split('id=')[1] || '') },
  render: function (h) {
    return h('div', [h('text', { style: { fontSize: '36px' } }, '常见问题'), h('text', this.id)])
  }
})
