// { "framework": "Vue" }
// The "find" tab's page: a title only.
new Vue({
  el: '#root',
  render: function (h) {
    return h('div', [h('text', { style: { fontSize: '36px' } }, '发现')])
  }
})
