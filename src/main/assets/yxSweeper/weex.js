// { "framework": "Vue" }
// The robot vacuum's demo page: a title only.
new Vue({
  el: '#root',
  render: function (h) {
    return h('div', [h('text', { style: { fontSize: '36px' } }, '扫地机器人')])
  }
})
